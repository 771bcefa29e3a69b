/*
 * Periodically matches compiled rule expressions against devices and turns each match into tasks
 * built from the rule's task templates. Model listener callbacks keep ruleExpressions in step with
 * added, updated and removed rules. Those callbacks and evaluateRules all synchronize on this
 * object, so the map never changes during a pass. initialize must run before start and before any
 * listener event, since it creates the map. start then launches a thread that calls evaluateRules,
 * sleeps for the rules re-evaluation period and repeats until stop.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.TriggeredTask;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.model.tasks.NodeMultiItemTask;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleEvaluator extends NoOpModelListener implements Runnable {

    protected int runCount = 0;
    protected AbstractServerState manager;
    protected volatile boolean stopped;
    /**
     * Holds only active rules whose expression compiled; a rule absent from this map is never
     * evaluated.
     */
    private Map<Rule, Expression> ruleExpressions;
    private ExpressionParser expressionCompiler;

    public RuleEvaluator(AbstractServerState manager) {
        this.manager = manager;
        expressionCompiler = new ExpressionParser(manager);
    }

    public String getThreadName() {
        return "RulesTracker Thread";
    }

    @Override
    public synchronized void onNodeAdded(Node node, int parentId) {
        if (node instanceof Rule) {
            Rule rule = (Rule) node;
            if (rule.isActive()) {
                compileRule(rule);
            }
        }
    }

    @Override
    public synchronized void onNodeUpdated(Node node) {
        if (node instanceof Rule) {
            Rule rule = (Rule) node;
            if (rule.isActive()) {
                compileRule(rule);
            } else {
                if (ruleExpressions.containsKey(rule)) {
                    ruleExpressions.remove(rule);
                }
            }
            // Editing a rule clears its per-device firing times, so repeat intervals start over.
            rule.actionStatusOnDevice.clear();
        }
    }

    @Override
    public synchronized void onNodeRemoved(int id) {
        // Removal happens only when getNodeById still returns the Rule for this id.
        Node node = manager.getNodeById(id);
        if (node instanceof Rule) {
            Rule rule = (Rule) node;
            ruleExpressions.remove(rule);
        }
    }
    
    @Override
    public void run() {
        logDebug("initialized");
        while (!stopped) {
            try {
                evaluateRules();
            } catch (Throwable e) {
                logError("ex while evaluating " + getClass().getSimpleName(), e);
            }
            try {
                // stop only sets the flag, so the loop ends after the current sleep.
                Thread.sleep(getCheckIntervalSeconds() * 1000);
                if (stopped) break;
            } catch (InterruptedException e) {
            }
        }
    }

    public void initialize() {
        manager.registerListener(this);
        ruleExpressions = new HashMap<>();
        for (Rule rule : manager.getRulesGroup().<Rule>collectNodesByClass(Rule.class)) {
            if (!rule.isActive()) continue;
            compileRule(rule);
        }
    }

    private synchronized void compileRule(Rule rule) {
        try {
            // On any parse error the rule is removed from the map, so it does not keep matching
            // with an older expression.
            Expression expr = expressionCompiler.parseForObject(rule, rule.getLabel());
            ruleExpressions.put(rule, expr);
        } catch (Throwable e) {
            logError("Invalid rule expression: ", e);
            ruleExpressions.remove(rule);
        }
    }

    public void start() {
        stopped = false;
        Thread t = new Thread(this);
        t.setName(getThreadName());
        t.start();
    }

    public void stop() {
        stopped = true;
    }

    private void applyRuleActions(Rule rule, List<Device> list) {
        if (list.size() == 0) {
            return;
        }

        if (list.size() > 1) {
            logDebug("matched " + list.size() + " devices by rule " + rule.getName());
        } else {
            logDebug("matched " + list.get(0).getNodeName() + " by rule " + rule.getNodeName());
        }

        // With no user logged in to the server the tasks run without one, and the mail names the
        // devices for the default user.
        User active = manager.findActiveUser();
        // The manager is cast to its server subclass here to reach the default user.
        User namer = active == null ? ((AirControlServer) manager).getDefaultUser() : active;
        List<SequencedTask> _tasks = new ArrayList<>();
        for (TriggeredTask item : rule.getTasks()) {
            AbstractTask node = (AbstractTask) manager.getNodeById(item.taskTemplateId);
            if (node == null) {
                continue;
            }
            // Each template is cloned and reset so the copy is a fresh task rather than a
            // template. It gets id 0, status 0, cause 2 and the rule's id and name, with the
            // trigger's fields applied on top.
            AbstractTask cloned = (AbstractTask) node.Clone(false);
            cloned.setStatus(0);
            cloned.id = 0;
            cloned.applyTemplateFields(item.fields);
            cloned.setCause(2);
            cloned.setRuleId(rule.id);
            cloned.setRuleName(rule.getName());
            cloned.setStartedByUser(null);
            cloned.setIsTemplate(false);
            if (cloned instanceof NodeMultiItemTask) {
                NodeMultiItemTask nt = (NodeMultiItemTask) cloned;
                // Multi-item tasks get the matched devices as their targets.
                nt.addNodes(list, manager, false);
            } else if (cloned instanceof EmailTask) {
                EmailTask ne = (EmailTask) cloned;
                // For one device the subject ends with that device's tag; otherwise it ends with
                // the count, as in the prefix, the rule name and " on 3 devices".
                String subj = ne.getSubjectPrefix() + " " + rule.getName();
                if (list.size() == 1) {
                    subj += (" on " + list.get(0).computeTag(namer));
                } else {
                    subj += (" on " + list.size() + " devices");
                }
                ne.setSubject(subj);

                StringBuilder r = new StringBuilder();
                r.append("Rule '").append(rule.getName()).append("' has been triggered by the following device(s)\n\n");
                for (Device d : list) {
                    r.append("   ").append(d.computeTag(namer)).append(" status ").append(d.getStatusName()).append("\n");
                }
                // The server's from-address is used only when the template left the sender empty.
                if (ne.getFrom() == null || ne.getFrom().length() == 0) {
                    ne.setFrom(manager.getServerSettings().getServerFromEmail());
                }
                ne.setContent(r.toString());
            }
            _tasks.add(new SequencedTask(item.startDelay, cloned));
        }
        // All tasks of one rule go to the manager in a single buildReport call, each with its own
        // start delay.
        manager.buildReport(_tasks, active == null ? null : active.getName());
    }

    public synchronized void evaluateRules() {
        TimeUtil.updateSecondsSinceMidnight();
        TimeUtil.updateTimestamp();
        Collection<Device> col = manager.getDevices();

        // Despite its name, this list keeps every device not busy with an operation. Copying it
        // under the collection lock lets matching run without holding that lock.
        List<Device> onlineDevices = new ArrayList<>();
        synchronized (col) {
            for (Device d : col) {
                if (d.isBusyWithOperation()) continue;
                onlineDevices.add(d);
            }
        }
        int now = TimeUtil.nowSeconds();
        List<Device> matched = new ArrayList<>();
        for (Map.Entry<Rule, Expression> e : ruleExpressions.entrySet()) {
            Rule rule = e.getKey();
            Expression expr = e.getValue();
            int repeatInterval = rule.getRepeatInterval();

            matched.clear();
            for (Device item : onlineDevices) {
                if (expr.matches(item)) {
                    matched.add(item);
                }
            }
            if (matched.size() == 0) {
                continue;
            }
            
            // Subclass hook. It sees every matched device before repeat-mode filtering.
            onDevicesMatched(rule, matched, now);
            
            filterDevicesByRuleMode(rule, matched, now, repeatInterval);
            for (Device item : matched) {
                // Only devices that survive the filter get now recorded, and this happens even
                // when the rule has no tasks.
                rule.actionStatusOnDevice.computeIfAbsent(item.id, k -> new IntPair()).first = now;
            }
            if (rule.getTasks().size() > 0) {
                applyRuleActions(rule, matched);
            }
        }
        // mark everybody seen at evaluation loop
        for (Device d : onlineDevices) {
            // Marking every device afterwards makes hasStatusChanged in the next pass compare
            // against this pass.
            d.markStatusSeen();
        }
        runCount++;
    }

    private void filterDevicesByRuleMode(Rule rule, List<Device> matched, int now, int repeatInterval) {
        switch (rule.getRepeatType()) {
            // Repeat type 1 keeps only devices whose status changed since they were last marked
            // seen. i is stepped back after each removal so the next element is not skipped.
            case 1:
                for (int i = 0; i < matched.size(); i++) {
                    Device edi = matched.get(i);
                    if (edi.hasStatusChanged()) {
                        continue;
                    }
                    matched.remove(i);
                    i--;
                }
                break;
            case 2:
                for (int i = 0; i < matched.size(); i++) {
                    Device edi = matched.get(i);
                    IntPair fi = rule.actionStatusOnDevice.get(edi.id);
                    // Repeat type 2 drops a device acted on less than repeatInterval seconds ago.
                    // With an interval of 600 and a last firing at 1000, a pass at 1300 drops it
                    // and a pass at 1600 keeps it. Any other repeat type keeps every match.
                    if (fi != null && fi.first > 0 && now - fi.first < repeatInterval) {
                        matched.remove(i);
                        i--;
                    }
                }
                break;
            default:
                break;
        }
    }

    protected void onDevicesMatched(Rule rule, List<Device> matched, int now) {
    }

    protected int getCheckIntervalSeconds() {
        // The value is in seconds; run multiplies it by 1000 for the sleep.
        return manager.getServerSettings().getRulesReevaluationPeriod();
    }

    public AbstractServerState getManager() {
        return manager;
    }

    public void setManager(AbstractServerState manager) {
        this.manager = manager;
    }

    private static void logDebug(String message) {
        Loggers.rulesTrackerLog.debug(message);
    }

    private static void logError(String message, Throwable e) {
        Loggers.rulesTrackerLog.error(message ,e);
    }

    protected static void logInfo(String message) {
        Loggers.rulesTrackerLog.info(message);
    }

}
