/*
 * Plain result holder with an int code, a message, a value string and a success flag. It is filled
 * field by field after the no-arg constructor, or all at once by the four-argument one. HttpStatus
 * groups named constants for some 2xx and 3xx HTTP status codes.
 */
package app.vip.model;

import java.io.Serializable;

public class ResultEntity implements Serializable {

    public interface HttpStatus {
        int created = 201;
        int accepted = 202;
        int nonAuthoritative = 203;
        int noContent = 204;
        int resetContent = 205;
        int partialContent = 206;
        int multiStatus = 207;

        int found = 302;
        int notModified = 304;
        int useProxy = 305;
        int unused = 306;
        int temporaryRedirect = 307;
        int permanentRedirect = 308;
    }

    public int code;

    public String message;

    public String value;

    public boolean success;

    public ResultEntity() {
    }

    public ResultEntity(int code, String message, String value, boolean success) {
        this.code = code;
        this.message = message;
        this.value = value;
        this.success = success;
    }
}
