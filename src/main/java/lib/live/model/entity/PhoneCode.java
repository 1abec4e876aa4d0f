/*
 * Carries one public String field, debugcode, which is read and written directly with no
 * accessors.
 */
package lib.live.model.entity;

public class PhoneCode {
    public String debugcode;
}
