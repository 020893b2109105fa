package standin;

/**
 * Part of the service stand-in: the messages of push messages and push settings.
 */
class PushMessages {
	static void register(ServiceStandIn service) {
	}
}
