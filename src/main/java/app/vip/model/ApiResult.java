package app.vip.model;

import java.io.Serializable;

import u2c6.u2bf.u2bc.uff9euff9e.u2bd_2;

/**
 * The annotation maps the JSON key "isValid" to the field valid.
 */
public class ApiResult implements Serializable {
    public static final long serialVersionUID = -314018750130077409L;

    @u2bd_2("isValid")
    public boolean valid;
    @u2bd_2("code")
    public String code;
}
