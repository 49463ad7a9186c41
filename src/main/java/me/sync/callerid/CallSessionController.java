/*
 * Controls an ongoing call session: running state, speakerphone, mute status and reset.
 */
package me.sync.callerid;

public interface CallSessionController {

    boolean isRunning();

    void setSpeakerOn(boolean isSpeakerPhoneOn);

    boolean isMuted();

    void reset();
}
