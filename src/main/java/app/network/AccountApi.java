/*
 * Declares the account calls as Retrofit POST endpoints under LaBanAccount, relative to the base
 * URL of the Retrofit instance that creates it. Every call has the same shape: an Authorization
 * header value, a GenericInitializer written as the request body by that instance's converter, and
 * a TypeMarker wrapping ElementInfo as the parsed reply.
 */
package app.network;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.model.TypeMarker;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AccountApi {
	
	/**
	 * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
	 * than its host root.
	 */
	@POST("LaBanAccount/Login")
	retrofit2.Call<TypeMarker<ElementInfo>> loginUser(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
	@POST("LaBanAccount/OpenLogin")
	retrofit2.Call<TypeMarker<ElementInfo>> openLogin(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
	@POST("LaBanAccount/ForgotPass")
	retrofit2.Call<TypeMarker<ElementInfo>> forgotPass(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
	@POST("LaBanAccount/UpdateProfile")
	retrofit2.Call<TypeMarker<ElementInfo>> updateProfile(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
	@POST("LaBanAccount/Regist")
	retrofit2.Call<TypeMarker<ElementInfo>> registerUser(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
	/**
	 * Even this read is a POST, so its request data travels in the body, not in the query string.
	 */
	@POST("LaBanAccount/GetProfile")
	retrofit2.Call<TypeMarker<ElementInfo>> getProfile(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
	@POST("LaBanAccount/ChangePass")
	retrofit2.Call<TypeMarker<ElementInfo>> changePass(@Header("Authorization")String token, @retrofit2.http.Body GenericInitializer myData);
	
}
