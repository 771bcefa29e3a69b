/*
 * Jackson deserializer that picks the concrete request type from content. A "fields" property
 * selects MetricFieldRequest, and anything else becomes MetricSetRequest. Conversion uses this
 * class's own ObjectMapper, not the context's.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model.request;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.alvavia.lib.rest.ErrorHandler;

import java.io.IOException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class ChartsRequestDeserializer extends StdDeserializer<AbstractMetricRequest>
{

  private ObjectMapper mapper;

  public ChartsRequestDeserializer() {
    super(AbstractMetricRequest.class);
    // A separate plain mapper performs the tree-to-subclass conversion.
    this.mapper = new ObjectMapper();
  }

  @Override
  public AbstractMetricRequest deserialize(JsonParser parser, DeserializationContext ctx) throws IOException
  {

    try {
      ObjectNode node = parser.readValueAsTree();

      if (node.has("fields")) {
        return mapper.treeToValue(node, MetricFieldRequest.class);
      } else {
        return mapper.treeToValue(node, MetricSetRequest.class);
      }
    } catch (InvalidFormatException e) {
      Response response = ErrorHandler.createErrorResponse(e.getMessage(), "invalid_request_format_error", 400);
      throw new WebApplicationException(response);
    }
  }
}
