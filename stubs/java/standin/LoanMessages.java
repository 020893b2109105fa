package standin;

/**
 * Part of the service stand-in: the messages of loans.
 */
class LoanMessages {
	static void register(ServiceStandIn service) {
	}
}
