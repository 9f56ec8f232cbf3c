// Stands in for the Facebook GraphRequest: the "me" request answers at once with the login's profile
// (name, email) to its GraphJSONObjectCallback (e_2).
package c.b;

import org.json.JSONObject;

public class v {
    public static void executeMeRequest(c.b.p0.v login, e_2 callback) {
        callback.onCompleted(login.profile);
    }

    public interface e_2 {
        void onCompleted(JSONObject object);
    }
}
