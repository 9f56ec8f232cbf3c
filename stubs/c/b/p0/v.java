// Stands in for the Facebook LoginResult: carries the profile the "me" request (c.b.v) answers with.
package c.b.p0;

import org.json.JSONObject;

public class v {
    public final JSONObject profile;

    public v(JSONObject profile) {
        this.profile = profile;
    }
}
