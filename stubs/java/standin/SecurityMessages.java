package standin;

/**
 * Part of the service stand-in: the messages of security settings.
 */
class SecurityMessages {
	static void register(ServiceStandIn service) {
	}
}
