/*
 * Turns XML response strings into result beans with Android's pull parser, one static method per
 * result type, all built on the same event loop. At the start-document event a container and its
 * empty item list are created. Each start tag's lower-cased name is then looked up as a public
 * field, first on the container and then on the item being built, and the element's text is stored
 * there. A start tag named like the item property opens a new item, and its end tag appends the
 * item to the list. Each method counts matched fields and returns null when none matched, and
 * wraps parse or instantiation errors in ApiException after logging them; all state lives in
 * locals of one call.
 */
package com.solvivo.txdai.manager;

import android.util.Xml;

import com.solvivo.txdai.entity.loan.LoanApplyPage;
import com.solvivo.txdai.entity.loan.LoanDetailPage;
import com.solvivo.txdai.entity.loan.RepaymentSchedule;
import com.solvivo.txdai.entity.ApplyDetailResult;
import com.solvivo.txdai.entity.CollectionResult;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.DualListResult;
import com.solvivo.txdai.entity.TermInvestmentDetailResult;
import com.solvivo.txdai.entity.QuestionListResult;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.util.ApiException;
import com.solvivo.txdai.util.LogUtil;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fills result objects from XML by matching lower-cased tag names to public fields via reflection.
 */
public class XmlBeanParser {
    /**
     * Builds a GenericListResponse whose public fields come from matching tags and whose list
     * holds one cls instance per itemPropertyName element. itemPropertyName must be given in lower
     * case. For example, "loaninfo" opens an item at <LoanInfo> because the tag name is
     * lower-cased before the equals check. "LoanInfo" never opens one, so the list stays empty
     * even though the case-insensitive end-tag check would match.
     */
    public static <T extends BaseResult> GenericListResponse<T> parseListWrapper(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        // Declared with the raw type, so the list set on it is unchecked; it stays null and is
        // returned as null unless at least one field lookup succeeded.
        GenericListResponse listResult = null;
        // Incremented on every successful field lookup, before the value is set, so a lookup whose
        // set then fails still counts toward a non-null result.
        int count = 0;
        GenericListResponse listResult2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            // The event codes are the XmlPullParser constants: 0 start document, 1 end document, 2
            // start tag, 3 end tag. Text and other events fall through the switch, because element
            // text is pulled with nextText from the start-tag case.
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // The list attached here is the same object items are appended to in the
                        // end-tag case, so the container sees every item without a second setList
                        // call.
                        listResult2 = new GenericListResponse<>();
                        itemList = new ArrayList<>();
                        listResult2.setList(itemList);
                        break;
                    case 2:
                        // Lower-casing lets tags of any case map onto lower-case public field
                        // names; for example, <TotalCount> is looked up as the field "totalcount".
                        name = parser.getName().toLowerCase();
                        try {
                            // getField finds only public fields, inherited ones included, and
                            // throws NoSuchFieldException for an unknown name; the catch below
                            // logs that and parsing continues with the item lookup.
                            field = listResult2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                // nextText returns the text of a text-only element and leaves the
                                // parser on its end tag, so case 3 never sees that end tag. An
                                // element with child elements makes nextText throw, and a field
                                // that is not String-typed makes set throw. Both are caught and
                                // logged, but count has already been incremented.
                                field.set(listResult2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // Item fields are tried only while an item is open. When the container and
                        // the item both have a field of this name, the container's nextText has
                        // already moved the parser to the end tag, so the item's nextText fails
                        // and the fallback below runs.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        // The fallback stores whatever getText reports for the
                                        // parser's current event. If this set also throws, the
                                        // outer catch logs it and the tag is skipped.
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // This check runs after the field lookups, so the item's own opening tag
                        // is never matched against the new item's fields. A second opening tag of
                        // this name before the first is closed replaces the open item without
                        // adding it. newInstance needs an accessible no-argument constructor;
                        // failure escapes to the outer catch and aborts the whole parse.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // Unlike the start check, this comparison ignores case. The null test
                        // skips a closing tag that has no open item, for example after the opening
                        // tag's text was consumed by nextText.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Example: one matched container field plus two items with three matched fields each
            // gives count 7 and the container is returned. XML whose tags match no public field
            // gives count 0 and null, not an empty container.
            if (count != 0) {
                listResult = listResult2;
            }
            return listResult;
        } catch (Exception e) {
            // Reached for malformed XML from next(), a failed newInstance, or a null
            // itemPropertyName. The partly filled container is dropped, and the ApiException
            // carries the original message and cause.
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same loop as parseListWrapper, but filling a LoanApplyPage. cls is unbounded here, so any
     * class with an accessible no-argument constructor and public fields works as the item type.
     */
    public static <T> LoanApplyPage<T> parseLoanApplyPage(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        // Raw LoanApplyPage, returned only when some field matched; the second variable holds the
        // page while it is being filled.
        LoanApplyPage loanApplyPage = null;
        int count = 0;
        LoanApplyPage loanApplyPage2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // Created once at the first event, so the page and its list exist before
                        // any tag is looked up.
                        loanApplyPage2 = new LoanApplyPage<>();
                        itemList = new ArrayList<>();
                        loanApplyPage2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // The page is tried before the open item, so a tag name shared by both
                            // feeds the page through nextText first.
                            field = loanApplyPage2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(loanApplyPage2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // An item is open only between an opening and closing tag named
                        // itemPropertyName; outside that range item fields are not consulted.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // Equality with the lower-cased tag name means itemPropertyName must be
                        // lower case for any item to be created.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // Appending here and then clearing item ends that item, so tags after the
                        // close go only to the page.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Null when nothing matched; the caller cannot tell an empty response from XML with
            // unrelated tags.
            if (count != 0) {
                loanApplyPage = loanApplyPage2;
            }
            return loanApplyPage;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }


    /**
     * Same loop again, with a typed CollectionResult<T> container and an ArrayList<T> of items of
     * class cls.
     */
    public static <T> CollectionResult<T> parseCollectionResult(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        CollectionResult<T> collectionResult = null;
        int count = 0;
        CollectionResult<T> collectionResult2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // The typed container and list are made at the first parser event; setList
                        // attaches the list that items are later added to.
                        collectionResult2 = new CollectionResult<T>();
                        itemList = new ArrayList<T>();
                        collectionResult2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Lookup on the runtime class of the container, so public fields
                            // declared by CollectionResult or its superclasses can be filled from
                            // tags.
                            field = collectionResult2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(collectionResult2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // Tags inside an item may fill both the container and the item when both
                        // declare a field of that name; see the fallback below.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        // Reached when nextText cannot read the element, for
                                        // example when the element has children or the parser
                                        // already sits on the end tag.
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // Opening a new item while one is still open discards the earlier item,
                        // because only the end-tag case appends it.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // Case-insensitive close check, so </ITEM> closes an item opened by <item>
                        // when itemPropertyName is "item".
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // A document whose only matched tags are item fields still yields a container, because
            // item matches raise count too.
            if (count != 0) {
                collectionResult = collectionResult2;
            }
            return collectionResult;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same scheme for RepaymentSchedule<T>: top-level text tags fill schedule fields, and each
     * itemPropertyName element becomes one cls instance in its list.
     */
    public static <T> RepaymentSchedule<T> parseRepaymentSchedule(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        RepaymentSchedule<T> repaymentSchedule = null;
        int count = 0;
        RepaymentSchedule<T> repaymentSchedule2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // The schedule object exists from the start-document event on, so later
                        // tag lookups never run against null.
                        repaymentSchedule2 = new RepaymentSchedule<T>();
                        itemList = new ArrayList<T>();
                        repaymentSchedule2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // A NoSuchFieldException for names the schedule lacks is the usual
                            // path for item-level tags, and is only logged.
                            field = repaymentSchedule2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(repaymentSchedule2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // Item fields are tried after the schedule's, within the same start tag.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // The item begins after its own start tag, so its first field comes from
                        // the next child tag.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // Only an item that is still open is appended; an end tag consumed by
                        // nextText is never delivered here.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Example: XML with two <row> items of two matched fields each and no schedule fields
            // gives count 4, so the schedule is returned.
            if (count != 0) {
                repaymentSchedule = repaymentSchedule2;
            }
            return repaymentSchedule;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same scheme for ApplyDetailResult<T>; the local names follow another method, but the
     * container is an ApplyDetailResult.
     */
    public static <T> ApplyDetailResult<T> parseApplyDetailResult(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        ApplyDetailResult<T> collectionResult = null;
        int count = 0;
        ApplyDetailResult<T> collectionResult2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // The container and its empty list are created together, so a response
                        // with no item elements still returns an empty list when any field
                        // matched.
                        collectionResult2 = new ApplyDetailResult<T>();
                        itemList = new ArrayList<T>();
                        collectionResult2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Top-level fields of the ApplyDetailResult are filled from any tag of
                            // the same lower-cased name, at whatever depth it appears.
                            field = collectionResult2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(collectionResult2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // A tag inside an open item is looked up on the item after the container;
                        // both lookups can match.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        // Second attempt at storing a value on the item, using the
                                        // parser's current text after nextText failed.
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // Compared after the lookups, so the item's own tag name is never treated
                        // as one of its fields.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // The item joins the list only on its closing tag; an item left open at
                        // the end of the document is not added.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // The result is null if no lookup succeeded, even when the XML itself parsed without
            // error.
            if (count != 0) {
                collectionResult = collectionResult2;
            }
            return collectionResult;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same scheme as parseListWrapper, but with the result typed as GenericListResponse<T>. Returns
     * null when nothing matched.
     */
    public static <T extends BaseResult> GenericListResponse<T> parseCommonListResult(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        // Local state matches parseListWrapper: an open item, its list, the match counter and the
        // container being filled.
        T item = null;
        ArrayList<T> itemList = null;
        GenericListResponse<T> listResult = null;
        int count = 0;
        GenericListResponse<T> listResult2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // Typed construction at the first event, with the list attached before any
                        // item can be added.
                        listResult2 = new GenericListResponse<T>();
                        itemList = new ArrayList<T>();
                        listResult2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Each start tag is tried first on the container's public fields.
                            field = listResult2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(listResult2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // Then on the open item, if there is one.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // A start tag equal to itemPropertyName opens a fresh cls instance;
                        // newInstance failures abort the parse via the outer catch.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // The closing tag adds the open item and clears it, so following tags no
                        // longer reach its fields.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // As in the other list parsers, count zero means null is returned.
            if (count != 0) {
                listResult = listResult2;
            }
            return listResult;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same scheme for LoanDetailPage<T>, with the loan detail's own public fields filled from
     * top-level tags and each item element collected into its list.
     */
    public static <T> LoanDetailPage<T> parseLoanDetailPage(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        LoanDetailPage<T> loanDetailPage = null;
        int count = 0;
        LoanDetailPage<T> loanDetailPage2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // Both objects are created once, at the first parser event.
                        loanDetailPage2 = new LoanDetailPage<T>();
                        itemList = new ArrayList<T>();
                        loanDetailPage2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Any tag, whether inside or outside an item, whose lower-cased name
                            // is a public field of the page overwrites that field, so the last
                            // occurrence wins.
                            field = loanDetailPage2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(loanDetailPage2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // The item lookup runs after the page lookup for the same tag.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // The opening tag must equal itemPropertyName exactly after lower-casing.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // The closing tag matches itemPropertyName regardless of case.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Null if nothing matched, otherwise the filled page.
            if (count != 0) {
                loanDetailPage = loanDetailPage2;
            }
            return loanDetailPage;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Variant that creates the container reflectively from listClass, so any ListResult subclass
     * with an accessible no-argument constructor can be filled. Items are beanClass instances
     * collected into the ArrayList passed to setList.
     */
    public static <TList extends ListResult<TBean>, TBean extends BaseResult> ListResult<TBean> parseListWithBeans(String xml, String itemPropertyName, Class<TList> listClass, Class<TBean> beanClass) throws ApiException {
        TBean item = null;
        ArrayList<TBean> list = null;
        int i = 0;
        TList tList = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        list = new ArrayList<>();
                        // newInstance on listClass runs before any tag is seen; if it fails, the
                        // outer catch turns the failure into ApiException.
                        tList = listClass.newInstance();
                        tList.setList(list);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            field = tList.getClass().getField(name);
                            // Fields whose declared type prints as "class java.util.ArrayList" are
                            // skipped before counting or reading, so a tag named like the
                            // container's ArrayList field neither counts nor replaces the list. A
                            // field declared as an interface such as List prints differently and
                            // is not skipped.
                            if (field != null && !field.getType().toString().equals("class java.util.ArrayList")) {
                                i++;
                                field.set(tList, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    // Item field matches count toward the non-null result just as
                                    // container matches do.
                                    i++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        if (name.equals(itemPropertyName)) {
                            // Items are created from beanClass, which is bounded by BaseResult.
                            item = beanClass.newInstance();
                        }
                        break;
                    case 3:
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            // Appends to the list created at the start event, which the container
                            // already holds.
                            list.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Null when no field matched, otherwise the container reflectively created from
            // listClass.
            return i == 0 ? null : tList;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Two-list variant that tracks one open item per kind. Elements named t1PropertyName become
     * cls1 instances in list1, and elements named t2PropertyName become cls2 instances in list2.
     * Both property names must be lower case to open items; an item of one kind may be open while
     * the other is.
     */
    public static <T1, T2> DualListResult<T1, T2> parsePairLists(String xml, String t1PropertyName, String t2PropertyName, Class<T1> cls1, Class<T2> cls2) throws ApiException {
        T1 item1 = null;
        T2 item2 = null;
        ArrayList<T1> itemList1 = null;
        ArrayList<T2> itemList2 = null;
        int count = 0;
        DualListResult<T1, T2> pairResult = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // The pair container and both lists are created at the first event and
                        // attached through setList1 and setList2.
                        pairResult = new DualListResult<T1, T2>();
                        itemList1 = new ArrayList<T1>();
                        itemList2 = new ArrayList<T2>();
                        pairResult.setList1(itemList1);
                        pairResult.setList2(itemList2);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Container fields are tried first for every tag, as in the
                            // single-list parsers.
                            field = pairResult.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(pairResult, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // A tag inside both open items is offered to each. After the first
                        // successful nextText the parser is on the end tag, so the next lookup
                        // that matches falls back to getText.
                        if (item1 != null) {
                            try {
                                field = item1.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item1, parser.nextText());
                                    } catch (Exception exx2) {
                                        LogUtil.logWarn("Txdai", exx2.toString());
                                        field.set(item1, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        if (item2 != null) {
                            try {
                                field = item2.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item2, parser.nextText());
                                    } catch (Exception exx2) {
                                        LogUtil.logWarn("Txdai", exx2.toString());
                                        field.set(item2, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // The two start checks are independent; if both property names are equal,
                        // one tag opens an item of each kind.
                        if (name.equals(t1PropertyName)) {
                            item1 = cls1.newInstance();
                        }
                        if (name.equals(t2PropertyName)) {
                            item2 = cls2.newInstance();
                        }
                        break;
                    case 3:
                        // No break after this branch, so one end tag can close both kinds of item
                        // when both names match it.
                        if (t1PropertyName.equalsIgnoreCase(parser.getName()) && item1 != null) {
                            itemList1.add(item1);
                            item1 = null;
                        }
                        if (t2PropertyName.equalsIgnoreCase(parser.getName()) && item2 != null) {
                            itemList2.add(item2);
                            item2 = null;
                            break;
                        }
                        break;
                }
            }
            // Null only when no container or item field matched anywhere in the document.
            return count == 0 ? null : pairResult;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }


    /**
     * Same scheme, filling a TermInvestmentDetailResult and its item list. Returns null when nothing
     * matched.
     */
    public static <T> TermInvestmentDetailResult<T> parseSimpleListResult(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        // Same single-list scheme; the local names differ, but the container is a
        // TermInvestmentDetailResult.
        T item = null;
        ArrayList<T> itemList = null;
        TermInvestmentDetailResult<T> simpleResult = null;
        int count = 0;
        TermInvestmentDetailResult<T> simpleResult2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // Created at start-document; the list is attached through setList before
                        // any items exist.
                        simpleResult2 = new TermInvestmentDetailResult<T>();
                        itemList = new ArrayList<T>();
                        simpleResult2.setList(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Lookup on the container's public fields for every start tag.
                            field = simpleResult2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(simpleResult2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // Item lookup for the same tag while an item is open.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // Opens an item when the lower-cased tag name equals itemPropertyName.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // Adds the open item on the closing tag and resets it.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Counter zero leaves the result null.
            if (count != 0) {
                simpleResult = simpleResult2;
            }
            return simpleResult;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same scheme for QuestionListResult<T>; here the item list is attached through
     * setListquestioninfo rather than setList.
     */
    public static <T> QuestionListResult<T> parseQuestionListResult(String xml, String itemPropertyName, Class<T> cls) throws ApiException {
        T item = null;
        ArrayList<T> itemList = null;
        QuestionListResult<T> questionListResult = null;
        int count = 0;
        QuestionListResult<T> questionListResult2 = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name;
            Field field;
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 0:
                        // Container and list are created at the first event, and items added later
                        // land in that same list.
                        questionListResult2 = new QuestionListResult<>();
                        itemList = new ArrayList<>();
                        questionListResult2.setListquestioninfo(itemList);
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        try {
                            // Container lookup for each tag; an unknown name is only logged.
                            field = questionListResult2.getClass().getField(name);
                            if (field != null) {
                                count++;
                                field.set(questionListResult2, parser.nextText());
                            }
                        } catch (Exception ex) {
                            LogUtil.logWarn("Txdai", ex.toString());
                        }
                        // Item lookup after the container's, so a shared name reaches the item
                        // only through the getText fallback.
                        if (item != null) {
                            try {
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                LogUtil.logWarn("Txdai", ex2.toString());
                            }
                        }
                        // Case-sensitive start match against the lower-cased tag name.
                        if (name.equals(itemPropertyName)) {
                            item = cls.newInstance();
                        }
                        break;
                    case 3:
                        // Case-insensitive end match; only an open item is added.
                        if (itemPropertyName.equalsIgnoreCase(parser.getName()) && item != null) {
                            itemList.add(item);
                            item = null;
                            break;
                        }
                        break;
                }
            }
            // Null unless some field matched.
            if (count != 0) {
                questionListResult = questionListResult2;
            }
            return questionListResult;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Fills a single cls instance with no item list: every start tag, root included, is looked up
     * as a public field of the instance and given the element's text. For example,
     * "<r><name>A</name></r>" with a public String field "name" gives count 1 and an instance
     * whose name is "A".
     */
    public static <T> T parseBean(String xml, Class<T> cls) throws ApiException {
        T item = null;
        int count = 0;
        T t = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int type = parser.getEventType();
            while (type != 1) {
                String name;
                Field field;
                switch (type) {
                    case 0:
                        // The instance is created at the start-document event, before any tag, so
                        // every tag lookup has a target.
                        item = cls.newInstance();
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        if (item != null) {
                            try {
                                // A lookup for a name the class lacks throws, and the catch below
                                // only leaves the switch, with no log, unlike the list parsers.
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        // An element with child elements, such as the root, makes
                                        // nextText throw and falls back to getText; any further
                                        // failure is swallowed by the outer catch.
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                break;
                            }
                            break;
                        }
                        break;
                }
                // Advancing here, not in a for header, keeps the loop the same as the list
                // parsers; the break statements only leave the switch.
                type = parser.next();
            }
            // An instance with no matched field is not returned; null comes back instead.
            if (count != 0) {
                t = item;
            }
            return t;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }

    /**
     * Same algorithm as parseBean: one instance of cls, filled from the text of every start tag
     * whose lower-cased name is one of its public fields.
     */
    public static <T> T parseObject(String xml, Class<T> cls) throws ApiException {
        T item = null;
        int count = 0;
        T t = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int type = parser.getEventType();
            while (type != 1) {
                String name;
                Field field;
                switch (type) {
                    case 0:
                        // Created once at the first event; failure to instantiate ends up as
                        // ApiException.
                        item = cls.newInstance();
                        break;
                    case 2:
                        name = parser.getName().toLowerCase();
                        if (item != null) {
                            try {
                                // Unknown tag names throw here and are skipped without logging.
                                field = item.getClass().getField(name);
                                if (field != null) {
                                    count++;
                                    try {
                                        // On success the parser is left on the element's end tag,
                                        // which the switch ignores.
                                        field.set(item, parser.nextText());
                                    } catch (Exception ex) {
                                        LogUtil.logWarn("Txdai", ex.toString());
                                        field.set(item, parser.getText());
                                    }
                                }
                            } catch (Exception ex2) {
                                break;
                            }
                            break;
                        }
                        break;
                }
                type = parser.next();
            }
            // Null when no tag matched a public field, otherwise the filled instance.
            if (count != 0) {
                t = item;
            }
            return t;
        } catch (Exception e) {
            LogUtil.logWarn("Txdai", e.toString());
            throw new ApiException(e.toString(), e);
        }
    }
}
