package com.dordalia.app.dialog.change_password;

import com.dordalia.app.models.realm_objects.notification.MembershipEncKeys;

/**
 * A project's membership key encrypted with the new public key, sent with a password change. It
 * is the same key / project_id pair the server sends as MembershipEncKeys.
 */
public class ProjectMemKey extends MembershipEncKeys {
}
