package com.quavedor.touch.Event;

/**
 * NIM notification code 2: the peer left the match. Carries nothing read.
 */
public class ChangeMatchedEvent {
}
