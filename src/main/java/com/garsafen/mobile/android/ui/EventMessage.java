package com.garsafen.mobile.android.ui;

/**
 * An event of the payment view, passed on to the host's handler as the message object.
 */
public class EventMessage {
}
