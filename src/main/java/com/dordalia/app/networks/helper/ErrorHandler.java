/*
 * Parses an error response body once, in the constructor, into a list of Errors, then answers
 * queries over it: all messages joined, whether a code is present, and the message for a code. The
 * list starts empty and is replaced only by a non-null parsed list. So the query methods never
 * meet a null list, and a body that fails to parse leaves them with nothing to report.
 */
package com.dordalia.app.networks.helper;

import com.google.gson.JsonParseException;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.profile.ApiError;
import com.dordalia.app.models.realm_objects.profile.Errors;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a server error body: {"ok":false,"status":...,"errors":[{"code":"...","tr":"..."}]}, where
 * tr is the message translated for the user. A body of another shape gives no errors.
 */
public class ErrorHandler {

    /**
     * Error codes the app reacts to.
     */
    public static class ServerError {
        public static final String TAG_VALIDATION = "tag_validation";
    }

    private List<Errors> errors = new ArrayList<>();

    public ErrorHandler(String errorBodyJson) {
        try {
            ApiError error = new RealofitLib().build(ApiError.class).fromJson(errorBodyJson, ApiError.class);
            if (error != null && error.getErrors() != null) {
                errors = error.getErrors();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The messages of all errors, one a line; "" when there are none.
     */
    public String getErrorString() {
        StringBuilder builder = new StringBuilder();
        for (Errors each : errors) {
            if (each.getTr() != null) {
                // The newline goes only between messages: errors with tr "A", null and "B" give
                // "A\nB".
                builder.append(builder.length() > 0 ? "\n" : "").append(each.getTr());
            }
        }
        return builder.toString();
    }

    public boolean is(String code) {
        return find(code) != null;
    }

    /**
     * The message of the first error with this code, or null.
     */
    public String getTranslateOf(String code) {
        Errors error = find(code);
        return error == null ? null : error.getTr();
    }

    private Errors find(String code) {
        for (Errors each : errors) {
            // This is called on code, so code must not be null; an error without a code never
            // matches.
            if (code.equals(each.getCode())) {
                return each;
            }
        }
        return null;
    }
}
