// Stands in for the Facebook CallbackManager.
package com.facebook;

public interface CallbackManager {
}
