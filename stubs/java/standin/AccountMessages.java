package standin;

/**
 * Part of the service stand-in: the messages of registration, login and the account tab.
 */
class AccountMessages {
	static void register(ServiceStandIn service) {
	}
}
