// Stand-in for the Unity engine's IUnityPlayerLifecycleEvents: how the player tells its host it unloaded or quit.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
