package com.landalin.utilities;

public final class R {
	
	public static final class string {
		public static final int app_name = 0x7f07002d;
		public static final int m = 0x7f07002e;
		public static final int s = 0x7f07002f;
		public static final int min = 0x7f070030;
		public static final int sec = 0x7f070031;
		public static final int su = 0x7f070032;
		public static final int mo = 0x7f070033;
		public static final int tu = 0x7f070034;
		public static final int we = 0x7f070035;
		public static final int th = 0x7f070036;
		public static final int fr = 0x7f070037;
		public static final int sa = 0x7f070038;
		public static final int day = 0x7f070039;
		public static final int hour = 0x7f07003a;
		public static final int minutie = 0x7f07003b;
		public static final int second = 0x7f07003c;
	}
	
	public static final class drawable {
		public static final int ic_launcher = 0x7f02006d;
	}
	
	public static final class array {
		public static final int monday_week = 0x7f0a0000;
		public static final int sunday_week = 0x7f0a0001;
	}
}
