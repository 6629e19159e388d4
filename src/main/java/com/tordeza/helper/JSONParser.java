package com.tordeza.helper;

/**
 * Held by each screen; the screens build their JSON from built-in tables and call nothing on it.
 */
public class JSONParser {
}
