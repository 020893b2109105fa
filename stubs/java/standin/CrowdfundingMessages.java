package standin;

/**
 * Part of the service stand-in: the messages of house crowdfunding and its queue.
 */
class CrowdfundingMessages {
	static void register(ServiceStandIn service) {
	}
}
