package unnamed;

class Placeholder
{

}
