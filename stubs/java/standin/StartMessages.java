package standin;

/**
 * Part of the service stand-in: the messages of the start path: adverts, upgrade check, push setting.
 */
class StartMessages {
	static void register(ServiceStandIn service) {
	}
}
