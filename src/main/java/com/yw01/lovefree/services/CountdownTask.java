/*
 * Counts TimerService.remainTime down by one each second on the thread that runs it. Each new
 * value is logged and passed to remainTimeListener when one is set. The shared state field reads 1
 * while counting and 2 once the count ends or is stopped.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.util.LogUtils;

/**
 * 倒计时任务
 */
class CountdownTask implements Runnable {
    final TimerService timerService;

    CountdownTask(TimerService timerService) {
        this.timerService = timerService;
    }

    @Override
    public void run() {
        // 状态 1: 计时中, 2: 已停止
        timerService.state = 1;
        // Setting state to 2 from elsewhere only takes effect between ticks, so a sleep already
        // under way still decrements and notifies once more; with remainTime 3 the listener gets
        // 2, 1 and 0.
        while (timerService.remainTime > 0 && timerService.state != 2) {
            try {
                Thread.sleep(1000);
                timerService.remainTime--;
                if (timerService.remainTimeListener != null) {
                    LogUtils.i("TimerService", " 计时剩余时间…… " + timerService.remainTime);
                    timerService.remainTimeListener.onRemainTimeChanged(timerService.remainTime);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("TimerService", " Service计时完毕……");
        timerService.state = 2;
    }
}
