package app.network;

import app.model.ElementInfo;
import app.model.GenericInitializer;
import app.model.TypeMarker;

import h.c0.h_2;
import h.c0.l;

/**
 * All seven calls share one shape: a token tagged "Authorization", a GenericInitializer payload
 * and a TypeMarker<ElementInfo> result. Paths sit under a base URL that ApiClient requires to end
 * in "/".
 */
public interface AccountApi {
	
	@l("LaBanAccount/Login")
	h.b_2<TypeMarker<ElementInfo>> login(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
	@l("LaBanAccount/OpenLogin")
	h.b_2<TypeMarker<ElementInfo>> openLogin(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
	@l("LaBanAccount/ForgotPass")
	h.b_2<TypeMarker<ElementInfo>> forgotPass(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
	@l("LaBanAccount/UpdateProfile")
	h.b_2<TypeMarker<ElementInfo>> updateProfile(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
	@l("LaBanAccount/Regist")
	h.b_2<TypeMarker<ElementInfo>> regist(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
	@l("LaBanAccount/GetProfile")
	h.b_2<TypeMarker<ElementInfo>> getProfile(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
	@l("LaBanAccount/ChangePass")
	h.b_2<TypeMarker<ElementInfo>> changePass(@h_2("Authorization")String token, @h.c0.a_2 GenericInitializer myData);
	
}
