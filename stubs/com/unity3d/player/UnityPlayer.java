// Stand-in for the Unity engine's player, which the game hosting this SDK provides.
// UnitySendMessage only records what it is sent, so a host or test can read it back.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnityPlayer {
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    private UnityPlayer() {}

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[] {gameObject, method, message});
    }
}
