package com.lx.lanxiang_android.athmodules.courselive.beans;

/** Posted when the user has read a course's sign-up protocol: the course screen then asks for the sign-up form. */
public class ProtocolEvent {

}
