package location;

/**
 * Stand-in for the device's location service (positioning by GPS, cell towers and Wi-Fi), which a
 * JVM has not got. It reports the city that was set with setCity, or none (as a device with
 * location switched off) until then.
 */
public class LocationService {
	/** Receives the located city; null when there is no fix. */
	public interface Listener {
		void onLocated(String city);
	}

	private static String city;

	/** Sets the city the device is in, for example "上海市"; null for no fix. */
	public static synchronized void setCity(String name) {
		city = name;
	}

	public static void requestCity(Listener listener) {
		String located;
		synchronized (LocationService.class) {
			located = city;
		}
		listener.onLocated(located);
	}
}
