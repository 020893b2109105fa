package standin;

/**
 * Part of the service stand-in: the messages of investment records, sign-out, assets, income and expenses.
 */
class RecordMessages {
	static void register(ServiceStandIn service) {
	}
}
