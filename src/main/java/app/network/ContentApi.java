package app.network;

import app.model.TypeMarker;

import h.c0.e_2;
import h.c0.p;

public interface ContentApi {
	
	
	/**
	 * Each path placeholder is filled from the parameter tagged with its name; year fills
	 * NgaySinhDL.
	 */
	@e_2("LaBanContent/LaBanTheoTuoi/{HoTen}/{NgaySinhDL}/{GioiTinh}/{HuongXem}")
	h.b_2<TypeMarker<Object>> getHoroscope(@p("HoTen")String name, @p("NgaySinhDL")String year, 
			@p("GioiTinh")String gender, @p("HuongXem")String type );
}
