/*
 * Runs a Runnable's run() on a new thread and blocks the caller until it finishes or waitTime
 * passes. It returns true only when the action finished in time and returned true. ActionState's
 * flags are shared by the worker thread, the timer thread and the waiting caller. On timeout it
 * calls stop(), then interrupts the thread and passes reserve to the runnable's handleReserve.
 */
package com.dm.NetWork.common;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class WatchDog
{
    /**
     * The flags are volatile so that the spinning wait sees writes made by the worker and timer
     * threads.
     */
    private static class ActionState
    {
        public volatile boolean actionFinished = false;
        public volatile boolean watchdogFlag = false;
        public volatile boolean actionResult = false;
    }

    public static abstract class Runnable
    {
    	/**
    	 * stop() clears this flag; a run() implementation can poll isRun() to end early after a
    	 * timeout.
    	 */
    	private boolean isRun = true;
    	
    	public boolean isRun()
    	{
    		return isRun;
    	}
    	
    	public void stop()
    	{
    		isRun = false;
    	}
        // 实现异步操作逻辑
        public abstract boolean run();

        // 保留，没有特别意义
        protected Object reserve;

        // 处理reserve
        protected void handleReserve(Object obj)
        {
        }
    }

    /**
     * 10 * 1000 = 10,000 ms.
     */
    private long waitTime = 10 * 1000; /* 10 second */

    Runnable runnable;

    public WatchDog(Runnable aRunnable)
    {
        runnable = aRunnable;
    }

    private void handleReserve(Object obj)
    {
        if (runnable != null && obj != null)
        {
            runnable.handleReserve(obj);
        }
    }

    private void waitForActionComplete(final ActionState actionState)
    {
        actionState.watchdogFlag = false;

        Timer timer = new Timer();
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                actionState.watchdogFlag = true;
            }
        };
        // After waitTime, the Timer's thread sets watchdogFlag, which ends the spin below.
        timer.schedule(task, waitTime);

        while (!actionState.actionFinished && !actionState.watchdogFlag) {};
        // Both flags can be true if the action ends as the timer fires; both messages are then
        // logged.
        if (actionState.watchdogFlag)
        {
            Log.e(getClass().getName(), "Watchdog timeout!");
        }
        if (actionState.actionFinished)
        {
            Log.d(getClass().getName(), "Action completed!");
        }
    }

    // 看门狗开始工作
    public boolean start()
    {
        if (null != runnable)
        {
            final ActionState actionState = new ActionState();
            Thread thread = new Thread() {
                @Override
                public void run()
                {
                	// 在这里实现业务逻辑
                    actionState.actionResult = runnable.run();
                    // actionResult is set before actionFinished, so a waiter that sees the
                    // finished flag also sees the result.
                    actionState.actionFinished = true;
                    super.run();
                }
            };

            thread.start();

            waitForActionComplete(actionState);

            // Timeout is checked first, so if both flags are set the result is false.
            if (actionState.watchdogFlag)
            {
                runnable.stop();
            }
            else if (actionState.actionFinished)
            {
                // This is the only path that returns true; it skips the interrupt and
                // handleReserve.
                if (actionState.actionResult)
                {
                    return true;
                }
            }
            try
            {
                thread.interrupt();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // handleReserve forwards reserve only when both it and the runnable are non-null.
            handleReserve(runnable.reserve);
        }
        return false;
    }
}
