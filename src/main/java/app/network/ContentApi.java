package app.network;

import app.model.TypeMarker;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ContentApi {
	
	
	/**
	 * Each path placeholder is filled from the parameter tagged with its name; birthday fills
	 * NgaySinhDL.
	 */
	@GET("LaBanContent/LaBanTheoTuoi/{HoTen}/{NgaySinhDL}/{GioiTinh}/{HuongXem}")
	retrofit2.Call<TypeMarker<Object>> getHoroscope(@Path("HoTen")String name, @Path("NgaySinhDL")String birthday, 
			@Path("GioiTinh")String gender, @Path("HuongXem")String direction );
}
