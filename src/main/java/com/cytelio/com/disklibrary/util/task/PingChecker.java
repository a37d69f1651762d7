/*
 * Tests whether hosts answer by running the system ping command once for each host. pingHost
 * starts "ping -c 1 -w 2" and counts exit status 0 as reachable. A timer destroys the process if
 * it has not ended after 2.5 seconds, and an IOException or an interrupt counts as unreachable.
 * pingAll gives each host its own PingChecker, so their process and timer fields are not shared,
 * and runs them in parallel through call.
 */
package com.cytelio.com.disklibrary.util.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PingChecker implements Callable {

    String host;
    Timer timeoutTimer;
    TimerTask timeoutTask;
    Process process;
    boolean running;

    public PingChecker() {
    }

    public PingChecker(String host) {
        this.host = host;
    }

    // 超时2.5秒后结束ping进程
    private void scheduleTimeout() {
        // Any earlier timer is cancelled first, so only one timeout is ever pending.
        cancelTimeout();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                process.destroy();
            }
        };
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timeoutTask, 2500);
    }

    /**
     * Called both after waitFor and in finally, so the timer is stopped on every exit path.
     */
    private void cancelTimeout() {
        running = false;
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public Boolean ping() {
        return pingHost(host);
    }

    public boolean pingHost(String host) {
        boolean reachable = false;
        try {
            scheduleTimeout();
            if (process != null) {
                process.destroy();
            }
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "2", host});
            int status = process.waitFor();
            cancelTimeout();

            reachable = (status == 0);
        } catch (IOException | InterruptedException e) {
            // 视为不可达
        } finally {
            cancelTimeout();
            if (process != null) {
                process.destroy();
            }
        }
        return reachable;
    }

    /**
     * Waits on the results in list order and stops at the first true, so a reachable host later in
     * the list still waits for the earlier ones. hosts must not be empty, because a pool of zero
     * threads throws IllegalArgumentException. shutdown lets the remaining pings finish.
     */
    public boolean pingAll(List<String> hosts) {
        ExecutorService exec = Executors.newFixedThreadPool(hosts.size());
        List<Future> futures = new ArrayList<Future>();
        for (String host : hosts) {
            futures.add(exec.submit(new PingChecker(host)));
        }
        exec.shutdown();
        boolean reachable = false;
        for (Future f : futures) {
            try {
                reachable = (boolean) f.get();
                if (reachable) break;
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return reachable;
    }


    @Override
    public Object call() {
        return ping();
    }
}
