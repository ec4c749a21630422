/*
 * Holds the type, code and login token of a two-step verification request.
 */
package com.dordalia.app.dialog.two_step_verfication;

public class TwoStepVerificationRequest {
    public String type = null;
    public String code = null;
    public String login_token = null;
}
