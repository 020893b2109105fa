package standin;

/**
 * Part of the service stand-in: the messages of term investments, world gold and investing.
 */
class InvestMessages {
	static void register(ServiceStandIn service) {
	}
}
