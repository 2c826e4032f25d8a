package com.cytalia.uca.vp.viltt.action;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.vp.common.core.CommonTopology;
import com.hp.uca.expert.vp.common.interfaces.CommonConfigurationInterface;
import com.hp.uca.expert.vp.im.config.BooleanItem;
import com.hp.uca.expert.vp.im.config.LongItem;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.tp.interfaces.PropagationInterface;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that read typed values from problem or propagation policies, and tag values from
 * an event's passing filters with a fallback to policy tags.
 */
public class TagUtil {

    /**
     * logger
     */
    private static Logger LOG = LoggerFactory.getLogger(TagUtil.class);

    /**
     * 
     * @param key : the key to look for in problem/propagation policy
     * @param problemOrPropagation :  the problem/propagation policy in which the tag will be searched for
     * @param problemOrPropagationName : name of the problem/propagation policy, used only for trace
     */

    public static Boolean getBooleanPolicyValue(String key, CommonConfigurationInterface problemOrPropagation,
            String problemOrPropagationName) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "getBooleanPolicyValue()",
                    new String[] { "problemOrPropagation : " + problemOrPropagationName + ", key : " + key });
        }
        Boolean ret = null;
        if (key != null && !key.isEmpty()) {
            List<BooleanItem> items = null;
            if (problemOrPropagation != null && problemOrPropagation.getBooleans() != null) {
                items = problemOrPropagation.getBooleans().getBoolean();
            }

            BooleanItem valueItem = null;
            if (items != null && !items.isEmpty()) {
                // The loop does not stop at the first match, so if a key appears more than once
                // the last matching item wins. For items a=true, a=false, key "a" yields false.
                for (BooleanItem item : items) {
                    if (item != null && item.getKey() != null && key.equals(item.getKey())) {
                        // problem/propagation parameter has the expeted key
                        LOG.debug("getBooleanPolicyValue(), get Boolean item '{}' for policy {}, value={}",
                                item.getKey(), problemOrPropagationName, item.isValue());
                        valueItem = item;
                    }
                }
            }

            // A missing key is logged at debug level only; callers get null and must apply their
            // own default.
            if (valueItem == null) {
                LOG.debug("getBooleanPolicyValue(), can't find Boolean item '{}' for policy {}", key,
                        problemOrPropagationName);
            } else {
                ret = valueItem.isValue();
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "getBooleanPolicyValue()", new String[] { "result : " + String.valueOf(ret) });
        }
        return ret;
    }

    /**
     * 
     * @param key : the key to look for in problem/propagation policy
     * @param problemOrPropagation :  the problem/propagation policy in which the tag will be searched for
     * @param problemOrPropagationName : name of the problem/propagation policy, used only for trace
     */
    public static String getStringPolicyValue(String key, CommonConfigurationInterface problemOrPropagation,
            String problemOrPropagationName) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "getStringPolicyValue()",
                    new String[] { "problemOrPropagation : " + problemOrPropagationName + ", key : " + key });
        }
        String ret = null;

        if (key != null && !key.isEmpty()) {
            List<StringItem> items = null;
            if (problemOrPropagation != null && problemOrPropagation.getStrings() != null) {
                items = problemOrPropagation.getStrings().getString();
            }

            StringItem valueItem = null;
            if (items != null && !items.isEmpty()) {
                for (StringItem item : items) {
                    if (item != null && item.getKey() != null && key.equals(item.getKey())) {
                        // problem/propagation parameter has the expeted key
                        LOG.debug("getStringPolicyValue(), get String item '{}' for policy {}, value={}", item.getKey(),
                                problemOrPropagationName, item.getValue());
                        valueItem = item;
                    }
                }
            }

            if (valueItem != null) {
                ret = valueItem.getValue();
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "getStringPolicyValue()", new String[] { "result : " + ret });
        }
        return ret;
    }

    /**
     * 
     * @param key : the key to look for in problem/propagation policy
     * @param problemOrPropagation :  the problem/propagation policy in which the tag will be searched for
     * @param problemOrPropagationName : name of the problem/propagation policy, used only for trace
     */
    public static Long getLongPolicyValue(String key, CommonConfigurationInterface problemOrPropagation,
            String problemOrPropagationName) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "getLongPolicyValue()",
                    new String[] { "problemOrPropagation : " + problemOrPropagationName + ", key : " + key });
        }
        Long ret = null;

        if (key != null && !key.isEmpty()) {
            List<LongItem> items = null;
            if (problemOrPropagation != null && problemOrPropagation.getLongs() != null) {
                items = problemOrPropagation.getLongs().getLong();
            }

            LongItem valueItem = null;
            if (items != null && !items.isEmpty()) {
                for (LongItem item : items) {
                    if (item != null && item.getKey() != null && key.equals(item.getKey())) {
                        // problem/propagation parameter has the expeted key
                        LOG.debug("getLongPolicyValue(), get Long item '{}' for policy {}, value={}", item.getKey(),
                                problemOrPropagationName, item.getValue());
                        valueItem = item;
                    }
                }
            }

            if (valueItem == null) {
                LOG.debug("getLongPolicyValue(), can't find Long item '{}' for policy {}", key,
                        problemOrPropagationName);
            } else {
                ret = valueItem.getValue();
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "getLongPolicyValue()", new String[] { "result : " + String.valueOf(ret) });
        }
        return ret;
    }

    /**
     * 
     * Looks up a tag in the passing filters of the event, then in the
     * problem/propagation policy tags.
     */
    public static String getPassingFilterParamValue(Event event, String filterParam,
            CommonTopology problemOrPropagation) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "getPassingFiltersParamValue()",
                    new String[] { "event : " + ((event != null) ? event.getIdentifier() : "null")
                            + ", problemOrPropagation : "
                            + ((problemOrPropagation != null) ? problemOrPropagation.getContextName() : "null")
                            + ", filterParam : " + filterParam });
        }

        String result = null;
        if (event != null && problemOrPropagation != null && filterParam != null && !filterParam.isEmpty()) {
            // get value from list of passing filters for this event
            result = problemOrPropagation.getTagValueFromEvent(event, filterParam);

            // The fallback runs only when the event gives no value, so the event-level value
            // overrides the policy tag for the same name.
            if (result == null) {
                // Parameter value is not set, use the problem/propagation policy tag
                result = problemOrPropagation.getStringTagValue(filterParam);
            } else {
                LOG.debug("getPassingFiltersParamValue(), get tag [{}] from filter: '{}', event: {}, value: {}",
                        filterParam, (problemOrPropagation != null) ? problemOrPropagation.getContextName() : "null",
                        event.getIdentifier(), result);
            }

            // This debug line is written whenever a value was found, including values taken from
            // the event.
            if (result != null) {
                LOG.debug("getPassingFiltersParamValue(), get tag [{}] from inherited tag parameters or problem/propagation policy tags , event: {}, value: {}",
                        filterParam, event.getIdentifier(), result);
            } else {

                LOG.debug("getPassingFiltersParamValue(), The tag [{}] is not present in the passing filters or inherited tag parameters of the event : {}",
                        filterParam, event.getIdentifier());
            }
        }
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "getPassingFiltersParamValue()", new String[] { "result : " + result });
        }
        return result;
    }

    /**
     * 
     * check inherited tag parameters, filter parameters, problem policy parameters,
     * to find a parameter, with the order:
     *            inherited tag parameters -> filter parameters -> problem policy tag
     */
    public static String getStringTagValueFromPassingFilterOrPolicy(Event event, String tag, ProblemInterface problem) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "getStringTagValue()",
                    new String[] { "event : " + ((event != null) ? event.getIdentifier() : "null") + ", problem : "
                            + ((problem != null && problem.getProblemContext() != null)
                                    ? problem.getProblemContext().getName()
                                    : "null")
                            + ", tag : " + tag });
        }

        String ret = null;

        String problemName = null;
        if (problem != null && problem.getProblemContext() != null) {
            problemName = problem.getProblemContext().getName();
        }

        /**
         * check inherited tag parameters, filter parameters, problem policy parameters,
         * to find a parameter, with the order: inherited tag parameters -> filter
         * parameters -> problem policy tag
         */
        if (event != null && problemName != null) {
            // check tag parameters , filter parameters for this event
            ret = getPassingFilterParamValue(event, tag, (CommonTopology) problem);
        }

        // The policy string list is read a second time only if the earlier lookup returned
        // nothing. That earlier lookup may already have fallen back to the policy tag.
        if (ret == null && problem != null && problem.getStrings() != null) {
            ret = getStringPolicyValue(tag, problem, problemName);
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "getStringTagValue()", new String[] { "result : " + ret });
        }
        return ret;
    }

    /**
     * @see #getStringTagValueFromPassingFilterOrPolicy
     */
    public static String getStringTagValueFromPassingFilterOrPolicy(Event event, String tag,
            PropagationInterface propagation) {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "getStringTagValue()", new String[] { "event : "
                    + ((event != null) ? event.getIdentifier() : "null") + ", propagation : " + ((propagation != null
                            && propagation.getPropagationContext() != null) ? propagation.getPropagationContext().getName() : "null")
                    + ", tag : " + tag });
        }

        String ret = null;

        String propagationName = null;
        if (propagation != null && propagation.getPropagationContext() != null) {
            propagationName = propagation.getPropagationContext().getName();
        }

        /**
         * check inherited tag parameters, filter parameters, propagation policy parameters,
         * to find a parameter, with the order: inherited tag parameters -> filter
         * parameters -> propagation policy tag
         */
        if (event != null && propagationName != null) {
            // check tag parameters , filter parameters for this event
            ret = getPassingFilterParamValue(event, tag, (CommonTopology) propagation);
        }

        if (ret == null && propagation != null && propagation.getStrings() != null) {
            // check propagation policy parameters
            ret = getStringPolicyValue(tag, propagation, propagationName);
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "getStringTagValue()", new String[] { "result : " + ret });
        }
        return ret;
    }

}
