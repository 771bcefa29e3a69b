/*
 * Unchecked exception that carries a task type name; every instance returns the same error key.
 */
package unnamed;

class UnsupportedTaskException extends RuntimeException
{

   private String taskType;

   UnsupportedTaskException(String taskType)
   {
      this.taskType = taskType;
   }

   public String getTaskType()
   {
      return taskType;
   }

   public String getErrorKey()
   {
      return "task_not_supported_in_demo";
   }
}
