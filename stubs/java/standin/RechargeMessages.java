package standin;

/**
 * Part of the service stand-in: the messages of recharge.
 */
class RechargeMessages {
	static void register(ServiceStandIn service) {
	}
}
