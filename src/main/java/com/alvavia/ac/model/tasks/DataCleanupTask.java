/*
 * Runs server data-removal policies as task items. startTasks expands a ServerDataRemovalPolicy
 * into one item per contained policy, keyed by the hash of the policy key, and
 * executeTaskOperation applies each enabled policy to the model while marking disabled ones with
 * status 5. Each item keeps the policy key and its formatted display text, persisted under tags 10
 * and 11, and the display text is rebuilt when references are initialized. Only users whose role
 * can manage the server may run the items.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.model.nodes.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.DataRemovalPolicy;
import unnamed.ModelVisitor;
import unnamed.OperationCallback;
import unnamed.LocalizedMessage;
import unnamed.TaskItemExecutor;
import unnamed.TaskItemManager;
import com.google.gson.annotations.Expose;
import unnamed.BinaryCodec;
import unnamed.Messages;
import unnamed.TreeManager;

public class DataCleanupTask extends AbstractMultiItemTask<DataCleanupTask.DataCleanupItem, DataRemovalPolicy> {

    @Override
    public TaskItemManager<DataCleanupTask.DataCleanupItem, DataRemovalPolicy> startTasks(List<DataRemovalPolicy> elements, AbstractServerState model, boolean start) {
        // Replaces any earlier items and index. Only the first element is looked at, an empty list
        // throws, and a first element that is not a ServerDataRemovalPolicy leaves the task with
        // no items.
        this.model = model;
        this.items = new ArrayList<>();
        this.itemsMap = new HashMap<>();

        DataRemovalPolicy policies = elements.get(0);
        if (policies instanceof ServerDataRemovalPolicy) {
            for (DataRemovalPolicy policy : ((ServerDataRemovalPolicy) policies).getServerDataRemovalPolicies()) {
                DataCleanupTask.DataCleanupItem item = getItemForNode(policy);
                items.add(item);
                itemsMap.put(item.getId(), item);
            }
        }
        return this;
    }

    @Override
    public DataCleanupTask.DataCleanupItem getItemForNode(DataRemovalPolicy element) {
        return new DataCleanupTask.DataCleanupItem(element);
    }

    @Override
    public DataCleanupTask.DataCleanupItem getItemByNode(DataRemovalPolicy element) {
        // The lookup uses the same key hash as DataCleanupItem.getId. It returns null before
        // startTasks has run, and two keys with equal hashes share one map slot, the later item
        // winning.
        return itemsMap != null ? itemsMap.get(element.getKey().hashCode()) : null;
    }

    @Override
    public String getShortName() {
        return "Clear Data";
    }

    @Override
    public LocalizedMessage getCancelMessage() {
        return new TaskMessage("operation_canceled_error");
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("data_cleanup_failed_error");
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("data_deleted_message");
    }

    @Override
    protected boolean checkUserPermission(User user, DataCleanupTask.DataCleanupItem item) {
        // The same check applies to every item, so a null user or a role without server management
        // rights is refused for all of them.
        return user != null && user.getRole().getCanManageServer();
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("running_data_cleanup_policy"));
        setItemSuccessMessage(new TaskMessage("data_deleted_message"));
        // Items run through the executor with a limit of 20. setInterval runs before reset for
        // each enabled policy.
        new TaskItemExecutor<DataCleanupTask.DataCleanupItem>(this, 20).runBatch(items, (OperationCallback<DataCleanupTask.DataCleanupItem>) item -> {
            if (item.element.isEnabled()) {
                item.element.setInterval(model);
                item.element.reset();
            } else {
                updateItemStatusWithResult(item, 5, new TaskMessage("data_cleanup_policy_disabled"));
            }
        });
    }

    @Override
    public boolean canBeRepeated() {
        return false;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    public static class DataCleanupItem extends AbstractTaskItem<DataRemovalPolicy> {

            /**
             * Only the key is persisted; the display text is derived from it by Messages.format.
             */
            @Expose
            private String policyName;
            private String policyNameText;


            public DataCleanupItem() {
            }

            public DataCleanupItem(DataRemovalPolicy element) {
                super(element);
                policyName = element.getKey();
                policyNameText = Messages.format(policyName);
            }

            @Override
            public int getId() {
                // The id is the key's hash, or 0 when the key is null, which keeps it in step with
                // the lookup in getItemByNode.
                return this.policyName == null ? 0 : this.policyName.hashCode();
            }

            @Override
            public void initializeReferences(TreeManager tree) {
                // A null or empty key keeps whatever display text was loaded.
                if (policyName != null && !policyName.isEmpty()) {
                    policyNameText = Messages.format(policyName);
                }
            }

            @Override
            public void saveAsBinary(BinaryCodec vj) {
                super.saveAsBinary(vj);
                vj.writeString(policyName, 10);
                vj.writeString(policyNameText, 11);
            }

            @Override
            public void loadFromBinary(BinaryCodec vj) {
                super.loadFromBinary(vj);
                policyName = vj.readString(10);
                policyNameText = vj.readString(11);
            }

            @Override
            public Object getProperty(String property) {
                // getProperty returns the raw key, while getPropertyAsText returns the formatted
                // text for the same property.
                switch (property) {
                    case "policyName":
                        return policyName;
                    default:
                        return super.getProperty(property);
                }
            }

            @Override
            public String getPropertyAsText(String property) {
                switch (property) {
                    case "policyName":
                        return policyNameText;

                    default:
                        return super.getPropertyAsText(property);
                }
            }

            public String getPolicyName() {
                return this.policyName;
            }
        }
}
