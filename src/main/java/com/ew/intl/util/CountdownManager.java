/*
 * Keeps one process-wide countdown built on CountdownTimer; getInstance always hands back the same
 * object, so a rebuilt screen can call bind or addListener, which both go to setListener, and stop
 * cancels it.
 */
package com.ew.intl.util;

/**
 * 验证码倒计时的全局实例 (CountdownManager / CountdownManager 的同一角色):
 * 界面重建后用 setListener 重新接上仍在进行的倒计时.
 */
public class CountdownManager extends CountdownTimer {
    /**
     * Created eagerly when the class loads, so the running countdown outlives any one screen.
     */
    private static final CountdownManager INSTANCE = new CountdownManager();

    private CountdownManager() {
    }

    public static CountdownManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
        cancel();
    }

    public void addListener(TimerListener timerListener) {
        setListener(timerListener);
    }

    public void bind(TimerListener timerListener) {
        setListener(timerListener);
    }
}
