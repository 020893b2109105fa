/*
 * Static request helpers that each create a new ApiClient, send the given parameter map, read the
 * whole response stream into a string with StringUtils.readText, and pass that text to the
 * XmlBeanParser method that matches the result shape the caller wants. Once the client exists it
 * is shut down in a finally block, so no connection state is kept between calls. A null stream
 * yields a null result, and the fetch methods declare ApiException and let it reach the caller.
 * Most methods send through requestService; fetchObjectAlt and sendRequestQuiet use other client
 * methods.
 */
package com.solvivo.txdai.api;

import com.solvivo.txdai.entity.ApplyDetailResult;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.CollectionResult;
import com.solvivo.txdai.entity.DualListResult;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.entity.QuestionListResult;
import com.solvivo.txdai.entity.TermInvestmentDetailResult;
import com.solvivo.txdai.entity.loan.LoanApplyPage;
import com.solvivo.txdai.entity.loan.LoanDetailPage;
import com.solvivo.txdai.entity.loan.RepaymentSchedule;
import com.solvivo.txdai.manager.XmlBeanParser;
import com.solvivo.txdai.util.ApiException;
import com.solvivo.txdai.util.StringUtils;

import java.io.InputStream;
import java.util.Map;

public class ApiService {

	/**
	 * Sends param through requestService and parses with parseCollectionResult, passing wrapperKey
	 * and elementClass through unchanged, so the caller must give the key that matches the
	 * response.
	 */
	public static <T> CollectionResult<T> fetchCollection(Map<String, String> param, String wrapperKey, Class<T> elementClass) throws ApiException {
		ApiClient tx = null;
		CollectionResult<T> result = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(param);
			// With no stream there is nothing to parse, so the method returns null; the finally
			// block still shuts the client down before the return completes.
			if (ips == null) {
				return result;
			}
			String response = StringUtils.readText(ips);
			result = XmlBeanParser.parseCollectionResult(response, wrapperKey, elementClass);
		} finally {
			// Runs on every exit path after the client is created, including a parser exception,
			// so the connection is released before the exception reaches the caller.
			tx.shutdownConnections();
		}
		return result;
	}

	/**
	 * @param param
	 *            请求参数
	 * @return 始终返回null
	 */
	public static String sendRequest(Map<String, String> param) {
		// The response stream is not read; the client is shut down, which closes it.
		ApiClient tx = new ApiClient();
		try {
			tx.requestService(param);
		} finally {
			tx.shutdownConnections();
		}
		return null;
	}

	/**
	 * Sends through requestStatistics instead of requestService and ignores what it returns; the
	 * return value is always null, so callers only get the effect of sending.
	 */
	public static InputStream sendRequestQuiet(Map<String, String> param) {
		ApiClient tx = new ApiClient();
		try {
			tx.requestStatistics(param);
		} finally {
			tx.shutdownConnections();
		}
		return null;
	}

	/**
	 * Differs from fetchObject in two steps: the request goes through requestDbTime, and the
	 * cleaned text is parsed by parseObject rather than parseBean.
	 */
	public static <T> T fetchObjectAlt(Map<String, String> param, Class<T> clazz) throws ApiException {
		ApiClient tx = null;
		T result = null;
		try {
			tx = new ApiClient();
			// Uses requestDbTime instead of requestService, and parses with parseObject.
			InputStream ips = tx.requestDbTime(param);
			if (ips == null) {
				return result;
			}
			// Every literal &nbsp; is removed before parsing, so a body such as <a>1&nbsp;</a>
			// reaches the parser as <a>1</a>.
			String response = StringUtils.readText(ips).replace("&nbsp;", "");
			result = XmlBeanParser.parseObject(response, clazz);
		} finally {
			tx.shutdownConnections();
		}
		return result;
	}

	/**
	 * Single-object fetch used by the object loading tasks: requestService, read the text, strip
	 * &nbsp;, then parseBean into an instance of clazz.
	 */
	public static <T> T fetchObject(Map<String, String> param, Class<T> clazz) throws ApiException {
		ApiClient tx = null;
		T result = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(param);
			if (ips == null) {
				return result;
			}
			String response = StringUtils.readText(ips).replace("&nbsp;", "");
			result = XmlBeanParser.parseBean(response, clazz);
		} finally {
			tx.shutdownConnections();
		}
		return result;
	}

	/**
	 * From here on the methods differ only in the parser call and the result type; this one uses
	 * parseLoanDetailPage with rootTag and itemClass.
	 */
	public static <T> LoanDetailPage<T> fetchSection(Map<String, String> param, String rootTag, Class<T> itemClass) throws ApiException {
		ApiClient tx = null;
		LoanDetailPage<T> result = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(param);
			if (ips == null) {
				return result;
			}
			String response = StringUtils.readText(ips);
			result = XmlBeanParser.parseLoanDetailPage(response, rootTag, itemClass);
		} finally {
			tx.shutdownConnections();
		}
		return result;
	}

	/**
	 * Parses with parseLoanApplyPage; unlike fetchObject, no &nbsp; stripping is done before
	 * parsing.
	 */
	public static <T> LoanApplyPage<T> fetchPage(Map<String, String> params, String key, Class<T> clazz) throws ApiException {
		ApiClient tx = null;
		LoanApplyPage<T> result = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(params);
			if (ips == null)
				return result;
			String response = StringUtils.readText(ips);
			result = XmlBeanParser.parseLoanApplyPage(response, key, clazz);
		} finally {
			tx.shutdownConnections();
		}
		return result;
	}

	/**
	 * Parses with parseSimpleListResult into a TermInvestmentDetailResult of beanClass items.
	 */
	public static <T> TermInvestmentDetailResult<T> fetchRecords(Map<String, String> paramMap, String itemTag, Class<T> beanClass) throws ApiException {
		ApiClient tx = null;
		TermInvestmentDetailResult<T> listData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(paramMap);
			if (ips == null)
				return listData;
			String response = StringUtils.readText(ips);
			listData = XmlBeanParser.parseSimpleListResult(response, itemTag, beanClass);
		} finally {
			tx.shutdownConnections();
		}
		return listData;
	}

	/**
	 * Parses with parseApplyDetailResult, keyed by rootName.
	 */
	public static <T> ApplyDetailResult<T> fetchItem(Map<String, String> requestParams, String rootName, Class<T> beanType) throws ApiException {
		ApiClient tx = null;
		ApplyDetailResult<T> listData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(requestParams);
			if (ips == null)
				return listData;
			String response = StringUtils.readText(ips);
			listData = XmlBeanParser.parseApplyDetailResult(response, rootName, beanType);
		} finally {
			tx.shutdownConnections();
		}
		return listData;
	}

	/**
	 * Parses with parseQuestionListResult, keyed by wrapperTag.
	 */
	public static <T> QuestionListResult<T> fetchSummary(Map<String, String> requestParameters, String wrapperTag, Class<T> clazz) throws ApiException {
		ApiClient tx = null;
		QuestionListResult<T> responseData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(requestParameters);
			if (ips == null) {
				return responseData;
			}
			String response = StringUtils.readText(ips);
			responseData = XmlBeanParser.parseQuestionListResult(response, wrapperTag, clazz);
		} finally {
			tx.shutdownConnections();
		}
		return responseData;
	}

	/**
	 * Two element classes are filled from one response: parsePairLists gets both tags and both
	 * bean classes, and they are returned together in one DualListResult.
	 */
	public static <T1, T2> DualListResult<T1, T2> fetchPair(Map<String, String> reqData, String rootTag, String nestedTag, Class<T1> primaryBean, Class<T2> secondaryBean) throws ApiException {
		ApiClient tx = null;
		DualListResult<T1, T2> combinedData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(reqData);
			if (ips == null) {
				return combinedData;
			}
			String response = StringUtils.readText(ips);
			combinedData = XmlBeanParser.parsePairLists(response, rootTag, nestedTag, primaryBean, secondaryBean);
		} finally {
			tx.shutdownConnections();
		}
		return combinedData;
	}

	/**
	 * Same return type as fetchEnvelope, but parsed by parseListWrapper instead of
	 * parseCommonListResult; both require a BaseResult element type.
	 */
	public static <T extends BaseResult> GenericListResponse<T> fetchWrapped(Map<String, String> reqData, String rootTag, Class<T> listClass) throws ApiException {
		ApiClient tx = null;
		GenericListResponse<T> tuple = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(reqData);
			if (ips == null) {
				return tuple;
			}
			String response = StringUtils.readText(ips);
			tuple = XmlBeanParser.parseListWrapper(response, rootTag, listClass);
		} finally {
			tx.shutdownConnections();
		}
		return tuple;
	}

	/**
	 * Parses with parseRepaymentSchedule, keyed by rootTag.
	 */
	public static <T> RepaymentSchedule<T> fetchTuple(Map<String, String> reqParam, String rootTag, Class<T> itemClass) throws ApiException {
		ApiClient tx = null;
		RepaymentSchedule<T> responseData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(reqParam);
			if (ips == null) {
				return responseData;
			}
			String response = StringUtils.readText(ips);
			responseData = XmlBeanParser.parseRepaymentSchedule(response, rootTag, itemClass);
		} finally {
			tx.shutdownConnections();
		}
		return responseData;
	}

	public static <T extends BaseResult> GenericListResponse<T> fetchEnvelope(Map<String, String> params, String wrapperName, Class<T> elementType) throws ApiException {
		ApiClient tx = null;
		GenericListResponse<T> listData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(params);
			if (ips == null)
				return listData;
			String response = StringUtils.readText(ips);
			listData = XmlBeanParser.parseCommonListResult(response, wrapperName, elementType);
		} finally {
			tx.shutdownConnections();
		}
		return listData;
	}

	/**
	 * Parses with parseListWithBeans into the list type listtype holding beantype items;
	 * TaskForList passes GenericListResponse as listtype when it was given no list class.
	 */
	public static <TList extends ListResult<TBean>, TBean extends BaseResult> ListResult<TBean> fetchList(Map<String, String> params, String methodName, Class<TList> listtype, Class<TBean> beantype) throws ApiException {
		ApiClient tx = null;
		ListResult<TBean> listData = null;
		try {
			tx = new ApiClient();
			InputStream ips = tx.requestService(params);
			if (ips == null)
				return listData;
			String response = StringUtils.readText(ips);
			listData = XmlBeanParser.parseListWithBeans(response, methodName, listtype, beantype);
		} finally {
			tx.shutdownConnections();
		}
		return listData;
	}
}
