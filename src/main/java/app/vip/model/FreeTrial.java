/*
 * Gson model of a free trial that counts down 15 days from createTime. A new instance starts at
 * the current time with the trial on and all 15 days left. updateFreeDays recomputes the flag and
 * the remaining days from the elapsed time.
 */
package app.vip.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FreeTrial implements Serializable {
    public static final long serialVersionUID = 537343079343182473L;

    public static final int freeDaysLimit = 15;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("has_free_days")
    public boolean hasFreeDays;
    @SerializedName("free_days")
    public int freeDays;

    public FreeTrial() {
        this.createTime = System.currentTimeMillis();
        this.hasFreeDays = true;
        this.freeDays = freeDaysLimit;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public boolean getHasFreeDays() {
        return hasFreeDays;
    }

    public void updateFreeDays() {
        long freeTrialTime = System.currentTimeMillis() - this.createTime;
        // Integer division by 86,400,000 ms floors to whole days. After 3.5 days, days is 3 and
        // freeDays becomes 12. From day 15 on, or if createTime is a full day or more ahead of the
        // clock, the trial turns off with 0 days.
        int days = (int) (freeTrialTime / (1000 * 60 * 60 * 24));
        if (days >= 0 && days < FreeTrial.freeDaysLimit) {
            this.hasFreeDays = true;
            this.freeDays = FreeTrial.freeDaysLimit - days;
        } else {
            this.hasFreeDays = false;
            this.freeDays = 0;
        }
    }
}
