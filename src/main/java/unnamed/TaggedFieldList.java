/*
 * Declares a list of TaggedField objects that can be read, replaced and appended to.
 */
package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

import java.util.List;

public interface TaggedFieldList
{
  List<TaggedField> getTaggedFields();
  void setTaggedFields(List<TaggedField> fields);
  void addTaggedField(TaggedField field);
}
