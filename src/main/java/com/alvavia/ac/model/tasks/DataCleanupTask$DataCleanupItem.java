package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.DataRemovalPolicy;
import unnamed.Messages;
import unnamed.TreeManager;

/**
 * Keeps the policy key and its formatted text so both survive serialization.
 */
public class DataCleanupTask$DataCleanupItem extends AbstractTaskItem<DataRemovalPolicy> {

        @Expose
        private String policyName;
        private String policyNameText;


        public DataCleanupTask$DataCleanupItem() {
        }

        public DataCleanupTask$DataCleanupItem(DataRemovalPolicy element) {
            super(element);
            policyName = element.getKey();
            policyNameText = Messages.format(policyName);
        }

        @Override
        public int getId() {
            // The id is the key's hashCode, or 0 for a null key; getItemByNode depends on this.
            return this.policyName == null ? 0 : this.policyName.hashCode();
        }

        @Override
        public void initializeReferences(TreeManager tree) {
            // Rebuilds the display text from the key after loading.
            if (policyName != null && !policyName.isEmpty()) {
                policyNameText = Messages.format(policyName);
            }
        }

        @Override
        public void saveAsBinary(BinaryCodec vj) {
            super.saveAsBinary(vj);
            // Tags 10 and 11 must match loadFromBinary.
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
