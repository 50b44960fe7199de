/*
 * Bound service that offers a countdown through TimerBinder. Clients set the total time and
 * listener, then start; startService launches a CountdownTask thread unless state is already 1.
 * state and remainTime are plain fields shared between binder calls and that thread. Stopping sets
 * state to 2, and unbinding or destroying sets it to 3; each of these also sets remainTime to -1.
 */
package com.yw01.lovefree.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.yw01.lovefree.util.LogUtils;

/**
 * 计时服务
 */

public class TimerService extends Service{
    /**
     * 当前服务的状态
     * -1 为初始态
     * 1 为服务开启状态
     * 2 为停止
     * 3 为服务关闭状态
     */
    int state = -1;
    /**
     * Defaults to 60. setTotalTime changes only totalTime, so after setTotalTime(30) remainTime is
     * still 60 until resumeTimerService copies the new value.
     */
    private int totalTime = 60;
    int remainTime = totalTime;
    RemainTimeChangeListener remainTimeListener;
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new TimerBinder, and all of them share this service's fields.
        return new TimerBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding marks the timer as closed in the same way destroyTimerService does, but does
        // not call stopSelf.
        state = 3;
        remainTime = -1;
        return super.onUnbind(intent);
    }
    public void startService(){
        // Only state 1 blocks a new thread; states -1, 2 and 3 all start one.
        if (state != 1) {
            Thread thread = new Thread(new CountdownTask(this));
            thread.start();
        }
    }

    public class TimerBinder extends Binder{

        public int getTimerServiceState(){
            return state;
        }

        public void setTotalTime(int timeSeconds){
            totalTime = timeSeconds;
        }
        public int getRemainTime(){
            return remainTime;
        }

        public void startTimerService(){
            LogUtils.info("TimerService", " 开始计时………");
            startService();
        }
        /**
         * Resets to the initial state and the full time, then starts; it is ignored while state is
         * 1.
         */
        public void resumeTimerService(){
            if (state != 1) {
                LogUtils.info("TimerService", " 重新计时………");
                state = -1;
                remainTime = totalTime;
               startService();
            }
        }
        /**
         * Stops neither the service nor the thread directly; it only sets state to 2 and
         * remainTime to -1.
         */
        public void stopTimerService(){
            state = 2;
            remainTime = -1;
        }

        public void destroyTimerService(){
            state = 3;
            remainTime = -1;
            TimerService.this.stopSelf();
        }

        public void setOnRemainTimeChangeListener(RemainTimeChangeListener l){
            TimerService.this.setOnRemainTimeChangeListener(l);
        }
    }
    public void setOnRemainTimeChangeListener(RemainTimeChangeListener l){
        remainTimeListener = l;
    }
    public interface RemainTimeChangeListener{
        void onRemainTimeChanged(int remainTime);
    }

}
