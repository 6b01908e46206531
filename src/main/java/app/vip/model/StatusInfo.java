package app.vip.model;

import u2c6.u2bf.u2bc.uff9euff9e.u2bd_2;

/**
 * Status code and text, read from the keys "status_code" and "info".
 */
public class StatusInfo {
    @u2bd_2("info")
    public String info;
    @u2bd_2("status_code")
    public int statusCode;
}
