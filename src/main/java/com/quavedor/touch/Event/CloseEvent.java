package com.quavedor.touch.Event;

/**
 * NIM notification code 13: the peer hung up. Carries nothing read.
 */
public class CloseEvent {
}
