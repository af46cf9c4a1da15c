package app.common.core.util.time.clock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class Placeholder {

    public AtomicBoolean timerStarted = new AtomicBoolean(false);
    public volatile long currentTime = -1;

    public static volatile Placeholder instance;

    // 静态方法，获取唯一实例
    public static Placeholder getInstance() {
        if (instance == null) {
            synchronized (Placeholder.class) {
                // Rechecked under the lock so two threads never both create an instance.
                if (instance == null) {
                    instance = new Placeholder();
                }
            }
        }
        return instance;
    }

    /**
     * 返回当前时间（毫秒）。系统时间无效（不大于0）时，启动本地计时器自行累加。
     */
    public long currentTimeMillis() {
        if (!timerStarted.get()) {
            currentTime = System.currentTimeMillis();
            if (currentTime <= 0) {
                // Only the thread that flips the flag starts the timer; after that the system
                // clock is never read again and currentTime grows 1000 per second.
                if (timerStarted.compareAndSet(false, true)) {// 可以取到，设置为true，并且进入
                    startTimer();
                } else {// 否则就默认为0
                    // Reached only when another thread started the timer first; currentTime is reset
                    // to 0.
                    return currentTime = 0;
                }
            }
        }

        return currentTime;
    }
    public void startTimer() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 每秒执行的逻辑
                currentTime += 1000; // 增加1000毫秒
            }
        };

        // 定时器每秒执行一次，延迟1秒后开始执行
        timer.schedule(task, 1000, 1000);
    }
}
