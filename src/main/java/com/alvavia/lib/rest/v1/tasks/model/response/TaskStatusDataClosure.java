/*
 * Declares an empty package-private class holding no fields or methods.
 */
package com.alvavia.lib.rest.v1.tasks.model.response;

class TaskStatusDataClosure {}
