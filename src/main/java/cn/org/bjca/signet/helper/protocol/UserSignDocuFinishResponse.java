/*
 * Has no fields of its own; it carries only the base error code and message.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuFinishResponse extends MSSPResponseBase {
}
