package standin;

/**
 * Part of the service stand-in: the messages of bank cards and withdrawal.
 */
class BankMessages {
	static void register(ServiceStandIn service) {
	}
}
