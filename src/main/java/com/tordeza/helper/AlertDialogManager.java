package com.tordeza.helper;

/**
 * Held by each screen; no screen calls it yet.
 */
public class AlertDialogManager {
}
